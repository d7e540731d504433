/*
 * Lists the 22 Hebrew letters in one grid section. Tapping a letter loads that letter's dictionary
 * file from the assets folder and opens DisplayWordsActivity with it. The file names follow
 * alphabet order: the k-th letter reads dic_words_ followed by the k-th Latin letter, from a for א
 * up to v for ת. Three arrays are read from the same file and passed as extras under the keys
 * words, hebrew and arabic. DisplayWordsActivity reads them back as string arrays under those same
 * keys. A banner ad loads when the screen is created.
 */
package com.mivilia.wizteach.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.adapters.CategoryGridViewLayoutHelper;
import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.mivilia.wizteach.utils.ReadDataFromAssetsFolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class DictionaryActivity extends AppCompatActivity implements ICategoryClickListener {

    /**
     * Grid that the layout helper fills with the letters; it is looked up in onCreate before
     * initRecyclerView hands it over.
     */
    RecyclerView mRecyclerView;
    /**
     * Letters in the order they are added to the section. The switch in itemClicked keys on the
     * letter text itself, so reordering this array does not change which file a letter opens.
     */
    final String[] _ary = {"א", "ב", "ג", "ד", "ה", "ו", "ז", "ח", "ט", "י", "כ", "ל", "מ", "נ", "ס", "ע", "פ", "צ", "ק", "ר", "ש", "ת"};
    private InterstitialAd mInterstitialAd;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        
        // The ad SDK is initialised with the app id string resource before the banner requests an
        // ad.
        MobileAds.initialize(DictionaryActivity.this, getApplication().getString(R.string.app_id));
        
        // Must be found before initRecyclerView runs, because the helper is built around this
        // view.
        mRecyclerView = findViewById(R.id.recycler_view_category);

        //add banner
        AdView mAdView = findViewById(R.id.adView_word_description);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // This activity is passed both as the context and as the ICategoryClickListener, so taps
        // reach itemClicked, whose switch expects a single letter as its string.
        CategoryGridViewLayoutHelper sectionedExpandableLayoutHelper = new CategoryGridViewLayoutHelper(this, mRecyclerView, this, 4);

        ArrayList<String> arrayList = new ArrayList<>();

        // Copies the letters, in order, into the list form that addSection takes.
        for (int k = 0; k < _ary.length; k++) {
            arrayList.add(_ary[k]);
        }
        // A single section, titled in Hebrew, holds all 22 letters.
        sectionedExpandableLayoutHelper.addSection("אותיות", arrayList);
        // The helper is told to refresh only after the section has been added, so the grid shows
        // the complete list at once.
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(String s) {
        // Any exception from the sound, the file reads or startActivity lands in the catch below
        // and is ignored, so a failed tap leaves the user on this screen.
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared; the screen then
            // opens without the sound.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.click_button);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        // Each case fills this intent with three extras from one file; the default case returns
        // before startActivity, so a string that is not one of the letters opens nothing.
        Intent intent = new Intent(DictionaryActivity.this, DisplayWordsActivity.class);
        // each letter has its own words file in the assets folder
        switch (s) {
            // First letter, file suffix a. Each extra comes from its own ReadDataFromAssetsFolder
            // built on the application context, all three reading the same file name.
            case "א":
                // DisplayWordsActivity shows the words array as grid items, and splits a tapped
                // item on newlines into Hebrew and Arabic parts.
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_a.txt"));
                // The hebrew and arabic arrays are paired by index in DisplayWordsActivity, which
                // needs arabic to be at least as long as hebrew.
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_a.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_a.txt"));
                break;
            case "ב":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_b.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_b.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_b.txt"));
                break;
            case "ג":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_c.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_c.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_c.txt"));
                break;
            case "ד":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_d.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_d.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_d.txt"));
                break;
            // ה is the fifth entry of _ary, so it reads dic_words_e.txt, e being the fifth Latin
            // letter.
            case "ה":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_e.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_e.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_e.txt"));
                break;
            case "ו":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_f.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_f.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_f.txt"));
                break;
            case "ז":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_g.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_g.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_g.txt"));
                break;
            case "ח":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_h.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_h.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_h.txt"));
                break;
            // ט is ninth in the list, so it takes suffix i.
            case "ט":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_i.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_i.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_i.txt"));
                break;
            // י is tenth, suffix j.
            case "י":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_j.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_j.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_j.txt"));
                break;
            case "כ":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_k.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_k.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_k.txt"));
                break;
            case "ל":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_l.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_l.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_l.txt"));
                break;
            case "מ":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_m.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_m.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_m.txt"));
                break;
            case "נ":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_n.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_n.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_n.txt"));
                break;
            // ס is the fifteenth letter, suffix o.
            case "ס":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_o.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_o.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_o.txt"));
                break;
            case "ע":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_p.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_p.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_p.txt"));
                break;
            case "פ":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_q.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_q.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_q.txt"));
                break;
            case "צ":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_r.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_r.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_r.txt"));
                break;
            // ק is the nineteenth letter, so it reads dic_words_s.txt.
            case "ק":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_s.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_s.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_s.txt"));
                break;
            case "ר":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_t.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_t.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_t.txt"));
                break;
            case "ש":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_u.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_u.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_u.txt"));
                break;
            // ת is the last of the 22 letters and takes v, the 22nd Latin letter.
            case "ת":
                intent.putExtra("words", new ReadDataFromAssetsFolder(getApplicationContext()).getWords("dic_words_v.txt"));
                intent.putExtra("hebrew", new ReadDataFromAssetsFolder(getApplicationContext()).getHebrewWords("dic_words_v.txt"));
                intent.putExtra("arabic", new ReadDataFromAssetsFolder(getApplicationContext()).getArabicWords("dic_words_v.txt"));
                break;
            // Returning here skips startActivity, so no screen opens for unknown input.
            default:
                return;
        }
        // Reached only after a matching case has added all three extras.
        startActivity(intent);
        } catch (Exception err) {
            // ignored
        }

    }
}
