CREATE DATABASE IF NOT EXISTS tournois_main;
USE tournois_main;
CREATE TABLE IF NOT EXISTS t_classe (nom_classe VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_match (pk_match INT PRIMARY KEY, date_match DATE, heure_match TIME);
