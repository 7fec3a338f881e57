package telritro.ghepanh.extent;

/**
 * Sign event of View.
 */
public interface OnViewSelectedListener {

    /**
     * Receives the position of the view that was selected.
     */
    void onSelected(int index);
}
