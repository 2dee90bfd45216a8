package com.belrevex.access.open.fastaccess.channel;

class PayFailedTask implements Runnable {
    final ChannelInterfaceProxyUnion union;

    PayFailedTask(ChannelInterfaceProxyUnion union) {
        this.union = union;
    }

    @Override
    public void run() {
        union.mImpl.payFailed("");
    }
}
