/*
 * Empty class with no fields or methods.
 */
package com.belrevex.open.fastaccess.channel;

public class ServerInfos {
}
