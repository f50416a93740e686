CREATE TABLE IF NOT EXISTS emf901 (
	id_number VARCHAR(20) PRIMARY KEY,
	emf_note1 VARCHAR(40),
	l_name VARCHAR(40),
	f_name VARCHAR(40)
);

CREATE TABLE IF NOT EXISTS users (
	login VARCHAR(40) PRIMARY KEY,
	gspwd VARCHAR(40),
	firstname VARCHAR(40),
	midname VARCHAR(40),
	lastname VARCHAR(40),
	email VARCHAR(80),
	dept VARCHAR(80),
	idnum VARCHAR(40),
	url VARCHAR(200),
	picurl VARCHAR(200),
	phone VARCHAR(40),
	room VARCHAR(40)
);

CREATE TABLE IF NOT EXISTS groupusers (
	groupname VARCHAR(40),
	login VARCHAR(40)
);
