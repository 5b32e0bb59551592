/* Stand-in for SecVerify's VerifyResult (not served by any registry): the project only passes it on. */
package com.mob.secverify.datatype;

public class VerifyResult {
}
