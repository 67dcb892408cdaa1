/*
 * Full-screen activity that shows one editing screen at a time in the R.id.main_fragment
 * container, chosen from the "pageStatus" string in its launch intent. The choice happens inside
 * onCreateOptionsMenu, which inflates a menu for some statuses and then passes the same extras and
 * menu to changeView. changeView maps the status to a page number and replaces the fragment,
 * passing the picture path, selected text, menu and a properties bundle, and sets a matching
 * toolbar background. The application-wide Global object supplies the fallback picture path and
 * the landscape-mode flag that changeView requires. The view binder fills the toolbar field, and
 * onViewReady makes it the action bar.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.fragment.PageAdjustFragment;
import com.qualatro.createyourbusinesscard.fragment.PageEditTextFragment;
import com.qualatro.createyourbusinesscard.fragment.PageFontFragment;
import com.qualatro.createyourbusinesscard.fragment.PageRotateImageFragment;
import com.qualatro.createyourbusinesscard.fragment.PageShadowFragment;
import com.qualatro.createyourbusinesscard.fragment.PageStrokeFragment;
import com.qualatro.createyourbusinesscard.fragment.PageTextColorFragment;
import com.qualatro.createyourbusinesscard.fragment.PageTextCorrectionFragment;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;

import id.zelory.benih.ui.BenihActivity;

public class DetailActivity extends BenihActivity{
    // Bound by DetailActivity$$ViewBinder
    Toolbar toolbar;

    /**
     * Application object, cast to Global in onCreate. changeView reads the modified picture path
     * and the landscape flag from it, so it must be set before the options menu is created.
     */
    Global m_global;
    @Override
    protected int getResourceLayout()
    {
        return R.layout.dp_page_main_detail;
    }

    /**
     * Resource id of the menu inflated for the current page status, or 0 when the status has no
     * menu of its own.
     */
    public int resMenu = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view exists, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        m_global = (Global)getApplicationContext();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The toolbar bound by DetailActivity$$ViewBinder becomes the action bar, so the menu
        // inflated in onCreateOptionsMenu and the title cleared in changeView apply to it.
        setSupportActionBar(toolbar);
    }
    /**
     * Does nothing for a null bundle or when Global's landscape flag is off; otherwise it locks
     * the screen to landscape and picks a fragment. A missing "path" extra falls back to Global's
     * modified picture path.
     */
    private void changeView(Bundle bundle, Menu menu)
    {
        if(bundle != null)
        {
            String path = "";
            int pageNumber = -1;
            String lastFragment = bundle.getString("pageStatus");
            path = bundle.getString("path");

            if(path == null)
            {
                path = m_global.getModifiedPicturePath();
            }

            if (m_global.getSelectedModeLandscape())
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                String selectedText = bundle.getString("text");
                Bundle propertyBundle = bundle.getBundle("properties");
                // The text pages need all four values; when the selected text or properties are
                // missing, only the rotate page below can still open.
                if(lastFragment != null && path != null && selectedText != null && propertyBundle != null) {

                    toolbar.setTitle("");
                    // Status names map to page numbers 1 to 8. "Add New Text" becomes 1, which the
                    // next switch ignores; "Picture Menu" or any unknown name stays -1, so no
                    // fragment is replaced. "Font" gives 3, which opens PageFontFragment under the
                    // font header.
                    switch (lastFragment) {
                        case "Add New Text":
                            pageNumber = 1;
                            break;

                        case "Add Text":
                            pageNumber = 2;
                            break;

                        case "Font":
                            pageNumber = 3;
                            break;

                        case "Color":
                            pageNumber = 4;
                            break;

                        case "Shadow":
                            pageNumber = 5;
                            break;

                        case "Stroke":
                            pageNumber = 6;
                            break;

                        case "Adjust":
                            pageNumber = 7;
                            break;

                        case "Text Correction":
                            pageNumber = 8;
                            break;

                        case "Picture Menu":
                            break;

                        default:
                            pageNumber = -1;
                            break;
                    }

                    // Only pages 2 and 3 receive the menu, so only those fragments get the items
                    // inflated for their status.
                    switch (pageNumber) {
                        case 1:
                            break;
                        case 8:
                            changeFragment(PageTextCorrectionFragment.newInstance(path, selectedText, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.modify_header);
                            break;
                        case 2:
                            changeFragment(PageEditTextFragment.newInstance(path, selectedText, menu, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.add_text_header);
                            break;

                        case 4:
                            changeFragment(PageTextColorFragment.newInstance(path, selectedText, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.color_header);
                            break;

                        case 3:
                            changeFragment(PageFontFragment.newInstance(path, selectedText, menu, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.font_header);
                            break;

                        case 5:
                            changeFragment(PageShadowFragment.newInstance(path, selectedText, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.shadow_header);
                            break;

                        case 6:
                            changeFragment(PageStrokeFragment.newInstance(path, selectedText, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.stroke_header);
                            break;

                        case 7:
                            changeFragment(PageAdjustFragment.newInstance(path, selectedText, propertyBundle));
                            toolbar.setBackgroundResource(R.drawable.adjust_header);
                            break;

                    }
                }
                else if(lastFragment != null && path != null) {
                    if(lastFragment.equals("Tap To Rotate"))
                    {
                        changeFragment(PageRotateImageFragment.newInstance(path,bundle.getFloat("imagerotate"), menu));
                    }
                }
            }

        }

    }

    /**
     * Reads the launch extras and inflates the menu for "Add Text", "Gallery" or "Tap To Rotate",
     * recording its id in resMenu, then hands off to changeView. Returning true keeps the menu
     * displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Bundle b = getIntent().getExtras();
        if (b.getString("pageStatus")!= null)
        {
            String page;
            page = b.getString("pageStatus");

            if(page.equals("Add Text"))
            {
                resMenu = R.menu.menu_add_text;
                getMenuInflater().inflate(resMenu,menu);

            }
            else if(page.equals("Gallery"))
            {
                resMenu = R.menu.menu_gallery;
                getMenuInflater().inflate(R.menu.menu_gallery,menu);
            }
            else if(page.equals("Tap To Rotate"))
            {
                resMenu = R.menu.menu_done;
                getMenuInflater().inflate(R.menu.menu_done,menu);
            }
            else
            {
                resMenu = 0;
            }

            // The fragment is replaced here rather than in onCreate, so it happens after the menu
            // above is inflated and again each time the options menu is created.
            changeView(b,menu);
        }

        return true;
    }




    /**
     * replace removes whatever fragment occupies R.id.main_fragment. commit only schedules the
     * transaction, so the new fragment is attached on a later pass of the main thread.
     */
    public void changeFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, f);
        transaction.commit();
    }


}
