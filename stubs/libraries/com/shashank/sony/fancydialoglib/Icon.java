// Stand-in for FancyAlertDialog's icon visibility (com.shashank.sony.fancydialoglib).
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
