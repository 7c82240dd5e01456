/*
 * Lists the lessons of one course read from the bundled JSON file named by the type extra, with
 * the course title as a header row. Tapping a lesson opens it in the material video player.
 */
package com.dalvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.util.JsonGetUtil;
import com.google.gson.Gson;

import java.util.List;

public class PptVideoDetailsActivity extends AppCompatActivity {
    /**
     * Gson fills these fields by name, so the JSON needs title and lessons keys, and each lesson
     * needs title and url.
     */
    static class Course {
        String title;
        List<Lesson> lessons;
    }

    static class Lesson {
        String title;
        String url;

        @Override
        public String toString() {
            // ArrayAdapter labels each row with toString, so the row text is the lesson title.
            return title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course course = new Gson().fromJson(JsonGetUtil.getJson(this, getIntent().getStringExtra("type")), Course.class);
        ListView list = new ListView(this);
        TextView title = new TextView(this);
        title.setText(course.title);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        // The header is not selectable but takes list position 0, so the click handler uses
        // getItemAtPosition instead of indexing lessons, which would be off by one.
        list.addHeaderView(title, null, false);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, course.lessons));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Lesson lesson = (Lesson) parent.getItemAtPosition(position);
            Intent intent = new Intent(this, PptMaterialVideoActivity.class);
            intent.putExtra("url", lesson.url);
            intent.putExtra("title", lesson.title);
            startActivity(intent);
        });
        setContentView(list);
    }
}
