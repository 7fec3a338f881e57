/*
 * Callback that receives the user photo view a selection change points to.
 */
package telritro.ghepanh.extent;

public interface IOnUserPhotoSelected {

    public void onChanged (View_User_Photo photo);

}
