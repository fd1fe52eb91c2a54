-- Sample data for the Facebook stand-in: the signed-in user 100 and three friends, their albums and photos.
INSERT INTO user VALUES (100, 'Sam Sample', 'http://pics.example/100.jpg'),
  (101, 'Ann Able', 'http://pics.example/101.jpg'),
  (102, 'Bob Baker', 'http://pics.example/102.jpg'),
  (103, 'Cid Crane', 'http://pics.example/103.jpg');
INSERT INTO friend VALUES (100, 101), (100, 102), (100, 103), (101, 100), (102, 100), (103, 100);
INSERT INTO album VALUES (1, 100, 11, 1300000000, 1310000000, 'At the sea', 'Summer', 2),
  (2, 101, 23, 1300000000, 1320000000, 'Ten days away', 'Holiday', 10),
  (3, 101, 31, 1300000000, 1305000000, '', 'Portrait', 1),
  (4, 102, 41, 1300000000, 1315000000, 'Up the hill', 'Hiking', 3),
  (5, 103, NULL, 1300000000, 1301000000, '', 'Empty', 0);
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 10)
INSERT INTO photo SELECT 20 + i, 2, 101, 200 + i, 'http://pics.example/p' || (20 + i) || 's.jpg', 97, 130,
  'http://pics.example/p' || (20 + i) || 'b.jpg', 540, 720, 'Holiday day ' || i, 1300000000 + i FROM n;
INSERT INTO photo VALUES (11, 1, 100, 111, 'http://pics.example/p11s.jpg', 97, 130, 'http://pics.example/p11b.jpg', 540, 720, 'Beach', 1300000100),
  (12, 1, 100, 112, 'http://pics.example/p12s.jpg', 130, 97, 'http://pics.example/p12b.jpg', 960, 720, 'Sunset', 1300000200),
  (31, 3, 101, 131, 'http://pics.example/p31s.jpg', 130, 97, 'http://pics.example/p31b.jpg', 960, 720, 'Me', 1300000300),
  (41, 4, 102, 141, 'http://pics.example/p41s.jpg', 97, 130, 'http://pics.example/p41b.jpg', 540, 720, 'Summit', 1300000400),
  (42, 4, 102, 142, 'http://pics.example/p42s.jpg', 97, 130, 'http://pics.example/p42b.jpg', 540, 720, 'Trail', 1300000500),
  (43, 4, 102, 143, 'http://pics.example/p43s.jpg', 97, 130, 'http://pics.example/p43b.jpg', 540, 720, 'Camp', 1300000600);
INSERT INTO photo_tag VALUES (23, 100), (41, 100), (41, 102);
INSERT INTO "like" VALUES (203, 100), (203, 102), (141, 101);
INSERT INTO comment VALUES (203, 102, 'Great view!', 1300001000), (203, 100, 'Wish I was there', 1300002000);
