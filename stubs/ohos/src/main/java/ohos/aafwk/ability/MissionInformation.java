// Stand-in for the ohos SDK's MissionInformation (type only).
package ohos.aafwk.ability;

public class MissionInformation {
}
