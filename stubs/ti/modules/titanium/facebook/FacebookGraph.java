package ti.modules.titanium.facebook;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.imageio.ImageIO;

import org.sqlite.Function;

/**
 * Stand-in for Facebook's Graph API and FQL: a small working replacement over SQLite. The database is made in the
 * data directory from schema.sql and sample.sql beside this class (or the seed SQL file that the setting
 * ti.facebook.seed names). FQL text runs as it stands, with me() answering the signed-in uid.
 */
public final class FacebookGraph
{
	private static final String UPLOADS = "Mobile Uploads";

	private FacebookGraph()
	{
	}

	/** Runs an FQL query and answers the rows as JSON text. */
	public static String query(String dataDir, String uid, String fql) throws SQLException, IOException
	{
		try (Connection db = open(dataDir, uid); Statement statement = db.createStatement(); ResultSet rows = statement.executeQuery(fql))
		{
			return json(rows);
		}
	}

	/** me/photos: keeps the picture in the data directory and adds it to the user's uploads album; answers its pid. */
	public static long addPhoto(String dataDir, String uid, byte[] picture) throws SQLException, IOException
	{
		long now = System.currentTimeMillis() / 1000;
		try (Connection db = open(dataDir, uid))
		{
			Long aid = first(db, "select aid from album where owner = ? and name = ?", uid, UPLOADS);
			if (aid == null)
			{
				aid = first(db, "select coalesce(max(aid), 0) + 1 from album");
				update(db, "insert into album (aid, owner, created, modified, description, name, photo_count) values (?, ?, ?, ?, '', ?, 0)", aid, uid, now, now, UPLOADS);
			}
			long pid = first(db, "select coalesce(max(pid), 0) + 1 from photo");
			long objectId = first(db, "select coalesce(max(object_id), 0) + 1 from photo");
			Path file = Paths.get(dataDir, "photo_" + pid + ".png");
			Files.write(file, picture);
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
			int width = image == null ? 0 : image.getWidth();
			int height = image == null ? 0 : image.getHeight();
			// src_small and src_big both point at the one stored file with its full size, where
			// Facebook serves a smaller thumbnail as src_small.
			String src = file.toUri().toString();
			update(db, "insert into photo (pid, aid, owner, object_id, src_small, src_small_height, src_small_width, src_big, src_big_height, src_big_width, caption, created) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '', ?)",
					pid, aid, uid, objectId, src, height, width, src, height, width, now);
			update(db, "update album set photo_count = photo_count + 1, modified = ?, cover_pid = coalesce(cover_pid, ?) where aid = ?", now, pid, aid);
			return pid;
		}
	}

	/** me/feed: adds a stream row with the message; answers its post_id. */
	public static long addPost(String dataDir, String uid, String message) throws SQLException, IOException
	{
		try (Connection db = open(dataDir, uid))
		{
			long postId = first(db, "select coalesce(max(post_id), 0) + 1 from stream");
			update(db, "insert into stream (post_id, source_id, message, created_time) values (?, ?, ?, ?)", postId, uid, message, System.currentTimeMillis() / 1000);
			return postId;
		}
	}

	private static Connection open(String dataDir, String uid) throws SQLException, IOException
	{
		Path file = Paths.get(dataDir, "facebook.db");
		boolean fresh = !Files.exists(file);
		Connection db = DriverManager.getConnection("jdbc:sqlite:" + file);
		Function.create(db, "me", new Function()
		{
			@Override
			protected void xFunc() throws SQLException
			{
				result(uid);
			}
		});
		if (fresh)
		{
			String seed = System.getProperty("ti.facebook.seed");
			try (Statement statement = db.createStatement())
			{
				statement.executeUpdate(read(FacebookGraph.class.getResourceAsStream("schema.sql")));
				statement.executeUpdate(seed == null ? read(FacebookGraph.class.getResourceAsStream("sample.sql")) : Files.readString(Paths.get(seed)));
			}
		}
		return db;
	}

	private static String read(InputStream in) throws IOException
	{
		try (in)
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static PreparedStatement prepare(Connection db, String sql, Object... values) throws SQLException
	{
		PreparedStatement statement = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
		{
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}

	private static Long first(Connection db, String sql, Object... values) throws SQLException
	{
		try (PreparedStatement statement = prepare(db, sql, values); ResultSet rows = statement.executeQuery())
		{
			return rows.next() ? rows.getLong(1) : null;
		}
	}

	private static void update(Connection db, String sql, Object... values) throws SQLException
	{
		try (PreparedStatement statement = prepare(db, sql, values))
		{
			statement.executeUpdate();
		}
	}

	private static String json(ResultSet rows) throws SQLException
	{
		ResultSetMetaData columns = rows.getMetaData();
		StringBuilder out = new StringBuilder("[");
		while (rows.next())
		{
			out.append(out.length() > 1 ? ",{" : "{");
			for (int i = 1; i <= columns.getColumnCount(); i++)
			{
				Object value = rows.getObject(i);
				out.append(i > 1 ? "," : "").append(quote(columns.getColumnLabel(i))).append(':');
				out.append(value == null || value instanceof Number ? String.valueOf(value) : quote(value.toString()));
			}
			out.append('}');
		}
		return out.append(']').toString();
	}

	private static String quote(String text)
	{
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray())
		{
			if (c == '"' || c == '\\')
			{
				out.append('\\').append(c);
			}
			else if (c < ' ')
			{
				out.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
