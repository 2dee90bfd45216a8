/*
 * Declares no fields or methods; it exists as a bare data type.
 */
package com.belrevex.open.fastaccess.channel.pojo;

public class FaceBookShareData {
}
