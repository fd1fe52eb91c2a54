-- The tests' own data: user 1 and friends 2, 3 and 'bad-id' (whose uid breaks the albums' FQL text).
INSERT INTO user VALUES (1, 'Me Tester', 'me.jpg'), (2, 'Ann', 'ann.jpg'), (3, 'Bob', 'bob.jpg'), ('bad-id', 'Broken', 'x.jpg');
INSERT INTO friend VALUES (1, 2), (1, 3), (1, 'bad-id');
INSERT INTO album VALUES (10, 2, 105, 0, 1400000000, '', 'Ten', 10), (11, 2, 111, 0, 1500000000, '', 'One', 1),
  (12, 1, 121, 0, 1300000000, '', 'Mine', 2), (13, 3, NULL, 0, 1450000000, '', 'Bobs', 0);
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 10)
INSERT INTO photo SELECT 100 + i, 10, 2, 1000 + i, 's' || (100 + i), 30, 40, 'b' || (100 + i), 600, 800, 'Ten ' || i, 0 FROM n;
INSERT INTO photo VALUES (111, 11, 2, 1111, 's111', 40, 30, 'b111', 800, 600, 'Solo', 0),
  (121, 12, 1, 1121, 's121', 30, 40, 'b121', 600, 800, 'Mine A', 0), (122, 12, 1, 1122, 's122', 30, 40, 'b122', 600, 800, 'Mine B', 0);
INSERT INTO photo_tag VALUES (103, 1), (111, 1);
INSERT INTO "like" VALUES (1001, 2), (1001, 3), (1002, 3);
INSERT INTO comment VALUES (1001, 3, 'Nice', 0), (1001, 2, 'Thanks', 0);
