-- Stand-in for Facebook's FQL tables: the columns that the app's queries read.
CREATE TABLE user (uid INTEGER, name TEXT, pic_square TEXT);
CREATE TABLE friend (uid1 INTEGER, uid2 INTEGER);
CREATE TABLE album (aid INTEGER, owner INTEGER, cover_pid INTEGER, created INTEGER, modified INTEGER, description TEXT, name TEXT, photo_count INTEGER);
CREATE TABLE photo (pid INTEGER, aid INTEGER, owner INTEGER, object_id INTEGER, src_small TEXT, src_small_height INTEGER, src_small_width INTEGER, src_big TEXT, src_big_height INTEGER, src_big_width INTEGER, caption TEXT, created INTEGER);
CREATE TABLE photo_tag (pid INTEGER, subject INTEGER);
CREATE TABLE "like" (object_id INTEGER, user_id INTEGER);
CREATE TABLE comment (object_id INTEGER, fromid INTEGER, text TEXT, time INTEGER);
CREATE TABLE stream (post_id INTEGER, source_id INTEGER, message TEXT, created_time INTEGER);
