package com.huawei.data;

/**
 * A group of personal contacts (table personalteam); ContactLogic only keeps a list of them.
 */
public class PersonalTeam {
}
