/*
 * Declares an empty class with no members and no declared supertype.
 */
package cn.seldenor.xixianclient.ui.activity;

public class PassengerAndDriverAty {
}
