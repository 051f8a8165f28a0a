/*
 * Marker interface narrowing ContractBase; it declares no members of its own.
 */
package app.api;

public interface DerivedContract extends ContractBase{
}
