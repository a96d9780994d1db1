/*
 * Room contract for the testimonials table: a replace-on-conflict bulk insert, a full delete, and
 * a LiveData list that refreshes after either write.
 */
package com.norneza.colourmyspace.Db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;

import java.util.List;

@Dao
public interface TestimonialsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NornezaTestimonailsModel... testimonials);

    @Query("DELETE FROM testimonials")
    void deleteTestimonials();

    @Query("SELECT * FROM testimonials")
    LiveData<List<NornezaTestimonailsModel>> getAllTestimonials();
}
