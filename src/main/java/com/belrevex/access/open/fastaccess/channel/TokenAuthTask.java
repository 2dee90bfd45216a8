package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.AccessUserMgr;
import com.belrevex.access.open.fastaccess.utils.Logger;

class TokenAuthTask implements Runnable {
    @Override
    public void run() {
        Logger.i("start TokenAuth --- " + Thread.currentThread().getName());
        //账号登录
        AccessUserMgr.userInstance().TokenAuth(0);//会走SDK层登录成功
    }
}
