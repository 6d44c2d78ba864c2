/*
 * Login plugin contract: upload info, log in, log out and switch account.
 */
package com.calvorio.login;

import com.calvorio.common.IActivityPlugin;

public interface ISdkLogin extends IActivityPlugin {
    void doUploadInfo(String info);
    void doLogin();
    void doLogOut();
    void doSwitchAcct();
}
