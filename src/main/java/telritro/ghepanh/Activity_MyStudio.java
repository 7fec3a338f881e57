/*
 * Lists the files saved under external storage /<package>/saves and shows them in a grid; tapping
 * one opens Activity_SaveImage with that file's path. The LoadFile AsyncTask fills
 * listDirectionCurrent in the background and attaches a MyStudioAdapter over it in onPostExecute.
 * Because of this, clicks index the same list the grid shows.
 */
package telritro.ghepanh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

import telritro.ghepanh.extent.MyStudioAdapter;
import telritro.ghepanh.utils.ShowAdsface;

public class Activity_MyStudio extends AppCompatActivity {
    GridView gridView;
    ArrayList<File> listDirectionCurrent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystudio);

        gridView = (GridView) findViewById(R.id.mystudio);
        // The folder goes to the task's constructor; doInBackground reads it from root rather than
        // from the execute arguments.
        new LoadFile(new File(Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/saves")).execute(new File[100]);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                Intent t = new Intent(Activity_MyStudio.this, Activity_SaveImage.class);
                t.putExtra("uri", listDirectionCurrent.get(i).getPath());
                // Together, NEW_TASK and CLEAR_TASK clear the task the new activity would join
                // before Activity_SaveImage starts.
                t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(t);

            }
        });
        ImageView mImageView = (ImageView) findViewById(R.id.back);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Activity_MyStudio.this, Activity_Home.class);
                startActivity(mIntent);
                finish();
            }
        });
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.ads);
        ShowAdsface mShowAdsface = new ShowAdsface();
        mShowAdsface.banner(mRelativeLayout, this);
        // Both the banner and the full-screen ad are requested each time this screen is created.
        mShowAdsface.showFullBanner(this);
    }

    public class LoadFile extends AsyncTask<File, File, Void> {

        File root;

        public LoadFile(File root) {
            this.root = root;
        }

        @Override
        protected Void doInBackground(File... strings) {
            try {
                File[] listFiles = root.listFiles();
                int stt = 0;
                // listFiles returns null when the folder is missing or unreadable; the list then
                // stays empty and the grid shows nothing. The platform does not sort the order
                // listFiles gives.
                if (listFiles != null && listFiles.length > 0) {

                    for (int i = 0; i < listFiles.length; i++) {
                        // Because stt counts up from 0, inserting at stt appends the files in
                        // listing order.
                        listDirectionCurrent.add(stt, listFiles[i]);
                        stt++;
                    }

                }

            } catch (Exception mE) {

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MyStudioAdapter mMyStudioAdapter = new MyStudioAdapter(Activity_MyStudio.this, R.layout.item_mystudio, listDirectionCurrent);
            gridView.setAdapter(mMyStudioAdapter);
        }
    }
}
