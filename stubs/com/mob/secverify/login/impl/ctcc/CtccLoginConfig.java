/* Stand-in for SecVerify's CtccLoginConfig (not served by any registry): the project only passes it on. */
package com.mob.secverify.login.impl.ctcc;

public class CtccLoginConfig {
}
