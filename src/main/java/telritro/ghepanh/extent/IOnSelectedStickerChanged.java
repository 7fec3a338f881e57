/*
 * Callback that receives the sticker view a selection change points to.
 */
package telritro.ghepanh.extent;

public interface IOnSelectedStickerChanged {


    public void onChanged (View_Sticker_With_Transform sticker);

}
