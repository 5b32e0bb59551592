/*
 * Four parameterless callbacks; implementers supply every outcome, including which result to
 * finish with.
 */
package app.home.nav;

public interface ItemClickActions {
    void showUserAgreement();
    void finishWithOk();
    void showPrivacyPolicy();
    void finishWithCustomResult();
}
