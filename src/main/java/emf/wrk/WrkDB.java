package emf.wrk;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class WrkDB {

	/**
	 * Stays non-null after close, so a later ouvrirDB call skips opening and returns false.
	 */
	private Connection conn = null;

	/**
	 * Returns false both when a connection already exists and when opening fails.
	 */
	public boolean ouvrirDB() {
		boolean isOk = false;
		if (conn == null) {
			isOk = this.open();
		}
		return isOk;
	}

	public boolean fermerDB() {
		return this.close();
	}

	private boolean open() {
		boolean ok = false;
		// convertToNull makes the driver read all-zero dates as null.
		String urlDB = "jdbc:mysql://localhost:3306/tournois_main"
										+ "?zeroDateTimeBehavior=convertToNull";
		try {
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(urlDB, "root", "");
			ok = true;
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ok;
	}

	private boolean close() {
		boolean ok = false;
		try {
			// A missing or already closed connection still counts as a successful close.
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
			ok = true;
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		}
		return ok;
	}

	public String getClasses() {
		// Any error, including a null conn, replaces the text with the message and cause.
		String result = "no result";
		String statement = "Select nom_classe from t_classe";
		try (PreparedStatement prep = conn.prepareStatement(statement)) {
			ResultSet resset = prep.executeQuery();

			// Cleared once the query runs, so an empty table gives "" rather than "no result";
			// rows A and B give "A B ".
			result = "";
			while (resset.next()) {
				result += resset.getString("nom_classe") + " ";
			}

		} catch (Exception e) {
			result = e.getMessage() + " CAUSE : " + e.getCause();
		}
		return result;
	}

	public String getMatchs() {
		String result = "no result";
		String statement = "Select * from t_match";
		try (PreparedStatement prep = conn.prepareStatement(statement)) {
			ResultSet resset = prep.executeQuery();

			result = "";
			// Each match becomes "id date time<br>", one HTML line per row.
			while (resset.next()) {
				result += resset.getString("pk_match") + " "
						+ resset.getString("date_match") + " "
						+ resset.getString("heure_match") + "<br>";
			}

		} catch (Exception e) {
			result = e.getMessage() + " CAUSE : " + e.getCause();
		}
		return result;
	}

}
