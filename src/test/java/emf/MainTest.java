/*
 * Integration tests that need MySQL on localhost:3306 with a tournois_main schema. One seeds both
 * tables, starts the real server and checks both bodies and content types. The other takes a fresh
 * WrkDB from closed to open to closed.
 */
package emf;

import static org.junit.Assert.*;

import com.mysql.cj.jdbc.JdbcConnection;
import emf.wrk.WrkDB;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.junit.Test;

public class MainTest {

	private String get(String chemin, String type) throws Exception {
		URLConnection c = new URL("http://localhost:8080" + chemin).openConnection();
		assertEquals(type + "; charset=UTF-8", c.getContentType());
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void sertClassesEtMatchs() throws Exception {
		// Both tables are emptied first so each body holds exactly the two seeded rows.
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/tournois_main", "root", "")) {
			conn.createStatement().execute("delete from t_classe");
			conn.createStatement().execute("delete from t_match");
			PreparedStatement prep = conn.prepareStatement("insert into t_classe values (?)");
			for (String nom : new String[] { "1A", "2B" }) {
				prep.setString(1, nom);
				prep.execute();
			}
			prep = conn.prepareStatement("insert into t_match values (?, ?, ?)");
			for (int pk = 1; pk <= 2; pk++) {
				prep.setInt(1, pk);
				prep.setString(2, "2026-05-0" + pk);
				// For pk 1 this gives 2026-05-01 and 11:30:00, the first line the /matchs
				// assertion expects.
				prep.setString(3, "1" + pk + ":30:00");
				prep.execute();
			}
		}
		Main.main(new String[0]);
		assertEquals("1A 2B ", get("/classes", "text/plain"));
		assertEquals("1 2026-05-01 11:30:00<br>2 2026-05-02 12:30:00<br>", get("/matchs", "text/html"));
	}

	@Test
	public void ouvreEtFermeLaConnexion() throws Exception {
		WrkDB wrk = new WrkDB();
		// Before ouvrirDB, a query returns error text containing " CAUSE : " instead of throwing.
		assertTrue(wrk.getClasses().contains(" CAUSE : "));
		assertTrue(wrk.ouvrirDB());
		assertFalse(wrk.ouvrirDB());
		wrk.getClasses();
		wrk.getMatchs();
		// Reflection reads the private conn field to check that the queries left no statement
		// open.
		Field f = WrkDB.class.getDeclaredField("conn");
		f.setAccessible(true);
		assertEquals(0, ((JdbcConnection) f.get(wrk)).getActiveStatementCount());
		assertTrue(wrk.fermerDB());
		assertTrue(wrk.getMatchs().contains(" CAUSE : "));
	}
}
