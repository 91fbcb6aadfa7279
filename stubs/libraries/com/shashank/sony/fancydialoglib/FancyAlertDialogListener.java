// Stand-in for FancyAlertDialog's button listener (com.shashank.sony.fancydialoglib).
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
