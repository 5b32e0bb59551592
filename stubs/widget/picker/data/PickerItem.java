/* Stand-in for a picker widget library's PickerItem (not served by any registry): members the project calls only. */
package widget.picker.data;

public interface PickerItem {
    String getPickerText();
}
