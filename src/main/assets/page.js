const fill = (name, text) => document.querySelectorAll('.' + name).forEach(e => e.textContent = text);
const setCompany = name => fill('company', name);
const textModify = appName => fill('app', appName);
