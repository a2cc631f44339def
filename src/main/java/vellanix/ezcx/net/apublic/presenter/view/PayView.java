/*
 * Contract for payment outcome callbacks, in which getRusult routes a boolean to paySuccess or
 * payFailure.
 */
package vellanix.ezcx.net.apublic.presenter.view;

public interface PayView {

    void paySuccess();

    void payFailure();

    default void getRusult(boolean success) {
        if (success) {
            paySuccess();
        } else {
            payFailure();
        }
    }
}
