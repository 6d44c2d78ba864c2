/*
 * Holds one shared instance whose notifier fields stay null until their setters run; each setter
 * returns that same instance so registrations chain, and isShowExitDialog gives false whatever
 * landScape holds.
 */
package com.aqwxiaomi;

import com.aqwxiaomi.notifier.ExitNotifier;
import com.aqwxiaomi.notifier.InitNotifier;
import com.aqwxiaomi.notifier.LoginNotifier;
import com.aqwxiaomi.notifier.LogoutNotifier;
import com.aqwxiaomi.notifier.PayNotifier;
import com.aqwxiaomi.notifier.SwitchAccountNotifier;

/**
 * Stand-in for the channel SDK's platform settings (stubs/, not the SDK): keeps the notifiers
 * that the game registers and the landscape flag. This stand-in has no exit dialog.
 */
public class Platform {
    private static final Platform INSTANCE = new Platform();

    private boolean landScape;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }
}
