/*
 * Builds a list screen from getActivityClasses. onCreate applies the theme through the base class,
 * lays out the screen and fills the recycler with one row per class name. Each row turns its name
 * into a component in the app's own package and shows that activity's manifest label when one
 * exists. Tapping the row starts that component. The layout set by setupLayout must contain a view
 * with the id recycler.
 */
package com.mivorio.dev623844.app737038;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the activities named by getActivityClasses(), each row opening its activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the theme is already applied when setupLayout inflates the
        // layout.
        initializeActivity();
        DetachingRecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ActivityListAdapter(getActivityClasses()));
    }

    private final class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        ActivityListAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A name such as "Foo" becomes the component <package>.Foo, so array entries must be
            // simple class names inside the app package.
            final ComponentName component = new ComponentName(getPackageName(),
                    getPackageName() + "." + classNames[position]);
            CharSequence label = classNames[position];
            try {
                PackageManager pm = getPackageManager();
                // Throws when no manifest entry matches the component, and the raw class name then
                // stays as the label.
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: the class name is shown.
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent names an explicit component, so only that activity can answer it.
                    ActivityNavigator.open(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
