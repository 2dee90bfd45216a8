package com.belrevex.access.open.fastaccess.channel;

class PaySuccessTask implements Runnable {
    final ChannelInterfaceProxyUnion union;

    PaySuccessTask(ChannelInterfaceProxyUnion union) {
        this.union = union;
    }

    @Override
    public void run() {
        union.mImpl.paySuccess("");
    }
}
