/* Stand-in for the Fox SDK's FoxListener (not served by any registry): the callbacks of the copy's FoxBaseAdListener. */
package com.selbevia.midunovel.view;

public interface FoxListener extends FoxBaseAdListener {
}
