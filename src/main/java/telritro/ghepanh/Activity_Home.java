/*
 * Start screen: it prepares shared helpers and save folders and asks for storage permission. In
 * debug mode it then jumps straight to the blur editor; otherwise it shows a menu of tiles and a
 * grid of other apps. Each tile opens one feature screen and finishes this one, which is why the
 * frame selector and studio screens start a new Home when leaving. The other-apps list is fetched
 * as JSON by a background AsyncTask. The task fills infoMoreappArrayList, together with the name,
 * hinhanh, link and response fields, off the UI thread, then hands the list to an Adapter_Moreapp
 * in onPostExecute. Back shows a rating prompt instead of leaving.
 */
package telritro.ghepanh;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import telritro.ghepanh.extent.Adapter_Moreapp;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.prosset.BitmapLoader;
import telritro.ghepanh.prosset.InfoMoreapp;
import telritro.ghepanh.prosset.JsonData;
import telritro.ghepanh.utils.ShowAdsface;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Home extends AppCompatActivity {
    GridView mGridView;
    RelativeLayout blurImageView;
    RelativeLayout shapeImageView;
    RelativeLayout frameImageView;
    RelativeLayout mystudio;
    RelativeLayout apphot;
    RelativeLayout ratingsapp;
    String name;
    String hinhanh;
    String response;

    ArrayList<InfoMoreapp> infoMoreappArrayList = new ArrayList<>();
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initial(); // init var

        Supporter.askPermission(this,new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},10);
        if(Supporter.IS_DEBUG_MODE ){
            startActivity(new Intent(this,Activity_Photoframesblur.class));
            finish();
        }else{
            setContentView(R.layout.activity_menu);
            mGridView  = (GridView) findViewById(R.id.gridviewlayout);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list that was given to the adapter, so it
                    // matches the tapped cell. The stored value goes after "id=" in a store
                    // details address.
                    String appPackageName = infoMoreappArrayList.get(i).getUrlapp();
                    try {
                        // The market: scheme needs a store app. Without one, startActivity throws
                        // ActivityNotFoundException, and the same id is opened as a web address
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            mGridView.setFocusable(false);
            install();

            // Items appear only once the task finishes; until then the grid has no adapter.
            new getDataMoreapp().execute();
        }

        RelativeLayout mRelativeLayout  = (RelativeLayout) findViewById(R.id.ads);
        ShowAdsface mShowAdsface = new ShowAdsface();
        mShowAdsface.banner2(mRelativeLayout,this);

    }

    private void install() {
        TextView mTextView  = (TextView) findViewById(R.id.title);
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/a.ttf");
        mTextView.setTypeface(type);
        mTextView.setTextSize(50);
        blurImageView = (RelativeLayout) findViewById(R.id.piplayout);
        blurImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this,Activity_Photoframesblur.class));
                finish();
            }
        });
        shapeImageView = (RelativeLayout) findViewById(R.id.shapelayout);
        shapeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this,Activity_ShapeBlur.class));
                finish();
            }
        });
        frameImageView = (RelativeLayout) findViewById(R.id.framelayout);
        frameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this,Activity_Frame_Selecter.class));
                finish();
            }
        });


        mystudio = (RelativeLayout) findViewById(R.id.mystudiolayout);

        mystudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Activity_Home.this, Activity_MyStudio.class);
                startActivity(mIntent);
                finish();
            }
        });


    }

    private void initial() {
        Supporter.initial(this);
        BitmapLoader.initial(this); // Init BitmapLoader

        // ROOT is created before SAVES, so a SAVES path inside ROOT already has its parent, since
        // mkdir makes only one level.
        directoryInitial(); // Check and create these directory
    }
    private void directoryInitial() {
        createDir(Supporter.PATH_DIR_ROOT);
        createDir(Supporter.PATH_DIR_SAVES);
    }
    private void createDir(String directoryPath) {
        File f = new File(directoryPath);
        if (!f.exists()){ //If dir path not exist
            // The boolean from mkdir is ignored, so a folder that cannot be made leaves no trace
            // here.
            f.mkdir();    // Create dir
        }
    }
    @Override
    public void onBackPressed(){
        // The screen closes only through the dialog's "No" button; "Yes" opens this app's store
        // page and keeps Home open.
        showAlertDialog();

    }

    public void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Thank you. Please ratings app 5 start !");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Points at this app itself, using the same market-then-web fallback as the grid.
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }



    class getDataMoreapp  extends AsyncTask<String,Void,Void>{

        @Override
        protected Void doInBackground(String... strings) {

            String url ="http://moreapps.example/moreapps";
            JsonData mParseJSON = new JsonData();
            // A missing "kenhs" array makes optJSONArray return null, so length() throws; that
            // failure, like any parse error, lands in the catch below, and the items added before
            // it are kept.
            response = mParseJSON.makeServiceCall(url,1);
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.optJSONArray("kenhs");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    name = jsonChildNode.getString("name");
                    hinhanh = jsonChildNode.getString("hinhanh");
                    // The "group" value is discarded, but getString still throws if it is missing,
                    // and that ends the whole loop.
                    jsonChildNode.getString("group");
                    String stream = jsonChildNode.getString("stream");
                    // stream is a string holding a JSON array, and only its first element's "link"
                    // is used. For example, [{"link":"a.b"}] gives link a.b, while an empty array
                    // throws.
                    JSONArray mJsonObject = new JSONArray(stream);

                    link = mJsonObject.getJSONObject(0).getString("link");
                    // skip this app itself
                    if(!link.equalsIgnoreCase(""+getPackageName())) {
                        InfoMoreapp infoMoreapp = new InfoMoreapp(name, hinhanh, link);
                        infoMoreappArrayList.add(infoMoreapp);

                    }

                }

            } catch (Exception e) {
                // The error is only logged under tag "loi"; the task still returns normally, so
                // onPostExecute runs.
                Log.e("loi", "" + e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs on the UI thread after doInBackground, so the list is complete here; an
            // empty list gives an empty grid.
            Adapter_Moreapp mAdapter_moreapp = new Adapter_Moreapp(Activity_Home.this,infoMoreappArrayList);
            mGridView.setAdapter(mAdapter_moreapp);
        }
    }
}
