package app.home.nav;

/**
 * Form callback contract; submitForm takes boxed Boolean flags, so callers may pass null where a
 * primitive boolean would not allow it.
 */
public interface FormActions {
    void resetForm();
    void setFormField(String key, String value);
    void back();
    void submitForm(String key, String value, String extra, Boolean guest, Boolean showError, Boolean close);
    void onFormDone();
    void validateForm();
    void clearForm();
    void showFormErrors();
}
