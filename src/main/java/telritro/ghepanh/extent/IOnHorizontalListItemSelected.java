/*
 * Callback for an effect picked from a horizontal list, with extra data.
 */
package telritro.ghepanh.extent;

public interface IOnHorizontalListItemSelected {
    void onEffectSelected(int effectType, String effectPath, Object... data);
}
