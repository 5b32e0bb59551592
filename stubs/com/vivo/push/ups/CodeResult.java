/* Stand-in for the vivo push SDK's CodeResult (not served by any registry): the project reads none of its members. */
package com.vivo.push.ups;

public class CodeResult {
}
