/*
 * Marker interface tying the program's contracts to the external BaseContract type.
 */
package app.api;

import x1.BaseContract;

public interface ContractBase extends BaseContract {
}
