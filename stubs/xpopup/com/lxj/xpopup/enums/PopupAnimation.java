// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: the popup animations.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateFromBottom, NoAnimation
}
