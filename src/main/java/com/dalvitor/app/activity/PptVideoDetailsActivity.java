package com.dalvitor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.util.JsonGetUtil;
import com.google.gson.Gson;

import java.util.List;

public class PptVideoDetailsActivity extends AppCompatActivity {
    static class Course {
        String title;
        List<Lesson> lessons;
    }

    static class Lesson {
        String title;
        String url;

        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course course = new Gson().fromJson(JsonGetUtil.getJson(this, getIntent().getStringExtra("type")), Course.class);
        setTitle(course.title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, course.lessons));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Lesson lesson = course.lessons.get(position);
            Intent intent = new Intent(this, PptMaterialVideoActivity.class);
            intent.putExtra("url", lesson.url);
            intent.putExtra("title", lesson.title);
            startActivity(intent);
        });
        setContentView(list);
    }
}
