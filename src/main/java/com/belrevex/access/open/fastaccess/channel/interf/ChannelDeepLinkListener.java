/*
 * Callback that receives deep link data as a single string.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

public interface ChannelDeepLinkListener {
    void deepLinkSuccess(String deepLinkData);
}
