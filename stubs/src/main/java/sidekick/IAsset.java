/*
 * Stand-in for the asset interface of a host editor's side-panel plug-in API, which no registry
 * serves. Only the member SimpleEdit calls: the name of a class or interface shown in a list.
 */
package sidekick;

public interface IAsset {

    String getName();
}
