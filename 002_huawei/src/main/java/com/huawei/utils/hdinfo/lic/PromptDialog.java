/*
 * Builds an AWT dialog fixed at 220 by 150 pixels, hidden at first, with no layout manager.
 */
package com.huawei.utils.hdinfo.lic;

import java.awt.Dialog;
import java.awt.Frame;

public class PromptDialog extends Dialog {
  public PromptDialog(Frame parent, String title, boolean modal) {
    super(parent,title,modal);

    setSize(220, 150);
    setVisible(false);
    setLayout(null);
  }
}
