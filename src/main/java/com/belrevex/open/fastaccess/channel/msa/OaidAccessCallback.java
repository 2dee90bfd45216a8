/*
 * Declares no methods; it is the type of the callback argument of the MiitInterface init.
 */
package com.belrevex.open.fastaccess.channel.msa;

public interface OaidAccessCallback {
}
