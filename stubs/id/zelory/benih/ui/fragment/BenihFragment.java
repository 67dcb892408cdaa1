// Stand-in for Benih's BenihFragment (id.zelory.benih): inflates the layout, binds its views with ButterKnife, then calls onViewReady.
package id.zelory.benih.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BenihFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceLayout(), container, false);
        ButterKnife.bind(this, view);
        onViewReady(savedInstanceState);
        return view;
    }

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);
}
