/*
 * Lists three fixed training entries in a RecyclerView and maps a tapped position to the screen
 * that shows it. The context kept from onAttach builds the intents, and the inflated view is
 * cached across onCreateView calls. onViewCreated rebuilds the adapter and its click listener each
 * time it runs.
 */
package com.selsavo.vspeed.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.adapter.TrainAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainFragment extends Fragment {

    private static final String TAG = "MineFragment";

    /**
     * Set in onAttach, so it already holds a value when the click listener built in onViewCreated
     * uses it.
     */
    private Context context;

    private View view;
    private RecyclerView rvList;

    public TrainFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first inflation is stored and returned on later calls, so rvList keeps pointing at
        // the same RecyclerView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_train, container, false);
            rvList = view.findViewById(R.id.rv_list);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        List<String> list = new ArrayList<>();
        list.add("BIM实操培训及理论知识考试");
        list.add("2022年度安全生产专题培训");
        list.add("2023年度安全生产月专项活动");
        TrainAdapter trainAdapter = new TrainAdapter(list);
        rvList.setAdapter(trainAdapter);
        trainAdapter.setListener(position -> {
            Intent intent = new Intent();
            // Positions follow the list order above. Positions 0 and 1 open TrainActivity with
            // type equal to the position (0 is BIM, 1 is safety), position 2 opens
            // TrainContentActivity, and any other position starts nothing.
            if (position == 0 || position == 1) {
                intent.setClass(context, TrainActivity.class);
                intent.putExtra("type", position);
                startActivity(intent);
            } else if (position == 2) {
                intent.setClass(context, TrainContentActivity.class);
                startActivity(intent);
            }
        });
    }
}
