package telritro.ghepanh.extent;

public interface IOnHorizontalListItemSelected {
    /**
     * data is a varargs array and is empty when the caller passes no extras.
     */
    void onEffectSelected(int effectIndex, String effectType, Object... data);
}
