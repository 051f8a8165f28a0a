// Stand-in for BidMachine's io.bidmachine.Function: the mapping a caller hands to the data
// helpers (app.data).
package io.bidmachine;

public interface Function {
    Object apply(Object value);
}
