// Stand-in for FancyAlertDialog's animation choice (com.shashank.sony.fancydialoglib).
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
