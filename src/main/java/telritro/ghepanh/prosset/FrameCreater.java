package telritro.ghepanh.prosset;

import java.util.ArrayList;
import java.util.Random;

import telritro.ghepanh.extent.IF_FrameInfo;

/**
 * 
 * Provide information for creating frame from scratch
 * 
 */
public class FrameCreater {

	/**
	 * Entries are looked up by position, so the order set in init() is the index order: 18 entries
	 * at positions 0 to 17.
	 */
	private ArrayList<IF_FrameInfo> arr = new ArrayList<IF_FrameInfo>();

	public FrameCreater() {
		init();
	}

	/**
	 * get the corresponding information of frame based on its index
	 * 
	 * @param id index of the frame in the list
	 */
	public IF_FrameInfo getFrameInfo ( int id ) {
		// id must be 0 to 17; any other value makes ArrayList.get throw IndexOutOfBoundsException.
		return arr.get(id);
	}

	/**
	 * random return a frame info
	 */
	public IF_FrameInfo get_random() {
		Random rand = new Random();

		// Any of the entries, positions 0 to 17.
		int index = rand.nextInt(arr.size());
		return arr.get(index);
	}

	/**
	 * Returns the first entry whose name equals the argument exactly (case-sensitive), or null
	 * when none matches.
	 */
	public IF_FrameInfo findByName(String name) {
		for (int i = 0; i < arr.size(); i++)
			if (arr.get(i).getNameOfFrame().equals(name))
				return arr.get(i);
		return null;
	}

	/*
	 * connect appropriate photo for corresponding frame
	 */
	private void init() {
		arr.add(new IF_FrameInfo(1.1F, "frames0.png"));
		arr.add(new IF_FrameInfo(1.2F, "frames1.png"));
		arr.add(new IF_FrameInfo(1.3F, "frames2.png"));
		arr.add(new IF_FrameInfo(1.4F, "frames3.png"));
		arr.add(new IF_FrameInfo(1.5F, "frames4.png"));
		arr.add(new IF_FrameInfo(1.6F, "frames5.png"));
		arr.add(new IF_FrameInfo(1.7F, "frames6.png"));
		arr.add(new IF_FrameInfo(1.8F, "frames7.png"));
		arr.add(new IF_FrameInfo(1.9F, "frames8.png"));
		// File names skip frames10.png, so from here on the index and the file number differ by
		// one, e.g. index 10 holds "frames11.png".
		arr.add(new IF_FrameInfo(1.11F, "frames9.png"));
		arr.add(new IF_FrameInfo(1.12F, "frames11.png"));
		arr.add(new IF_FrameInfo(1.13F, "frames12.png"));
		arr.add(new IF_FrameInfo(1.14F, "frames13.png"));
		arr.add(new IF_FrameInfo(1.15F, "frames14.png"));
		arr.add(new IF_FrameInfo(1.16F, "frames15.png"));
		arr.add(new IF_FrameInfo(1.17F, "frames16.png"));
		arr.add(new IF_FrameInfo(1.18F, "frames17.png"));
		arr.add(new IF_FrameInfo(1.19F, "frames18.png"));
	}

}
