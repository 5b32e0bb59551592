/* Stand-in for SecVerify's LoginToken (not served by any registry): the project only passes it on. */
package com.mob.secverify.datatype;

public class LoginToken {
}
